package com.zenrolio.foundation.bootstrap;

import com.zenrolio.foundation.android.filesystem.AndroidFileSystem;
import com.zenrolio.foundation.android.json.JsonBundleFactory;
import com.zenrolio.foundation.android.xml.XmlReaderFactory;
import com.zenrolio.foundation.async.IdleAsyncTaskQueue;
import com.zenrolio.foundation.async.TaskScheduler;
import com.zenrolio.foundation.cache.PathStorage;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.layout.PriorityPolicy;
import com.zenrolio.foundation.layout.ResourcePriorityPolicy;
import com.zenrolio.foundation.settings.SettingsProvider;
import com.zenrolio.foundation.xml.XmlParser;

/**
 * Binds the framework's service interfaces to its own implementations: XML and JSON settings
 * parsing, file storage, the idle task queue and the image priority policy.
 */
public class FoundationServices {

    public static void register(ManagedContainer container) {
        container.register(XmlParser.class).to(XmlReaderFactory.class);
        container.register(SettingsProvider.class).to(JsonBundleFactory.class);
        container.register(PathStorage.class).to(AndroidFileSystem.class);
        container.register(TaskScheduler.class).to(IdleAsyncTaskQueue.class);
        container.register(PriorityPolicy.class).to(ResourcePriorityPolicy.class);
    }
}
