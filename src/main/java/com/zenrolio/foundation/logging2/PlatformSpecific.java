/*
 * Holds one process-wide platform object and exposes its services through static helpers.
 * initialize must run first, and only once. After that, registerServices binds a Logger factory
 * plus the instance's own bindings into a container, and setServices or setFallbackServices
 * replace the logger or timestamp source on that instance. The registered factories read the
 * instance's current values when they are invoked rather than capturing them at registration.
 * Defaults are filled in on demand: an AndroidLogger for logging and
 * SystemTimestampSource.INSTANCE for time.
 */
package com.zenrolio.foundation.logging2;

import com.zenrolio.foundation.cache.StreamDecoder;
import com.zenrolio.foundation.cache.ZipStreamDecoder;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.logging.AndroidLogger;
import com.zenrolio.foundation.logging.Logger;
import com.zenrolio.foundation.time.SystemTimestampSource;
import com.zenrolio.foundation.time.TimestampSource;
import com.zenrolio.foundation.util.logging.LogWriter;

/**
 * Платформенно зависимые функции.
 */
public abstract class PlatformSpecific implements PlatformApi {

    /**
     * Журнал.
     */
    public static final LogWriter logger = new PlatformLogger();
    /**
     * Set only by initialize and never reset, so the first platform given stays in place.
     */
    private static PlatformSpecific instance;
    private TimestampSource fallbackServices;
    private Logger services;

    /**
     * Cached result of computeVersion; zero means it has not been computed yet.
     */
    private int version;

    /**
     * Инициализировать PlatformSpecific.
     */
    public static void initialize(PlatformSpecific platform) {
        // A second call throws even when it passes the same object.
        if (instance != null) {
            throw new UnsupportedOperationException("Cannot Initialize PlatformSpecific twice.");
        }
        instance = platform;
    }

    /**
     * Зарегистрировать сервисы.
     *
     * @param container Контейнер
     */
    public static void registerServices(ManagedContainer container) {
        // The check comes before any registration, so a failed call leaves the container
        // untouched.
        if (instance == null) {
            throw new UnsupportedOperationException("PlatformSpecific is not initialized.");
        }
        // The factory calls instance.getServices() when invoked, so it returns a logger set later
        // through setServices, or the default AndroidLogger created on first use.
        container.register(Logger.class).toFactory(new FactoryCreator() {
            @Override
            public Object create(ContainerResolver resolver) {
                return createServices(resolver);
            }

            public Logger createServices(ContainerResolver resolver) {
                return instance.getServices();
            }
        });
        // Adds the instance's own bindings: PlatformApi, TimestampSource and StreamDecoder.
        instance.register(container);
    }

    /**
     * Установить сервисы по умолчанию.
     *
     * @param services Сервисы
     */
    public static void setServices(Logger services) {
        ((PlatformSpecific) getInstance()).assignServices(services);
    }

    /**
     * Установить сервисы для времени по умолчанию.
     *
     * @param services Сервисы
     */
    public static void setFallbackServices(TimestampSource services) {
        ((PlatformSpecific) getInstance()).assignTimestampSource(services);
    }

    /**
     * Возвратить экземпляр PlatformSpecific.
     *
     * @return Экземпляр PlatformSpecific
     */
    public static PlatformApi getInstance() {
        // Throws rather than returning null, so code that may run before initialization checks
        // isInitialized first, as PlatformLogger does.
        if (!isInitialized()) {
            throw new UnsupportedOperationException("PlatformSpecific is not initialized.");
        }
        return instance;
    }

    /**
     * Расчитать версию.
     *
     * @return Версия
     */
    protected abstract int computeVersion();

    /**
     * Проверить инициализацию PlatformSpecific.
     *
     * @return loaded состояние PlatformSpecific
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Регистрация зависимых сервисов.
     *
     * @param container Управляемый контейнер
     */
    public void register(ManagedContainer container) {
        // Binds the interface to this exact object, so resolving PlatformApi yields the same
        // instance that is held statically.
        container.register(PlatformApi.class).toInstance(this);

        // Like the Logger factory, this reads getFallbackServices when invoked, giving the system
        // timestamp source if none was set.
        container.register(TimestampSource.class).toFactory(new FactoryCreator() {
            @Override
            public Object create(ContainerResolver resolver) {
                return createFallbackServices(resolver);
            }

            public TimestampSource createFallbackServices(ContainerResolver resolver) {
                return getFallbackServices();
            }
        });
        // The decoder is bound by type, so the container constructs it.
        container.register(StreamDecoder.class).to(ZipStreamDecoder.class);
    }

    /**
     * Получить версию.
     */
    @Override
    public int getVersion() {
        // Zero also serves as the not-yet-computed marker, so a computeVersion that returns 0 is
        // called again on every request.
        if (version == 0) {
            version = computeVersion();
        }
        return version;
    }

    @Override
    public TimestampSource getFallbackServices() {
        // Unlike the logger, the default is not stored, so passing null to setFallbackServices
        // brings the default back.
        return fallbackServices == null ? SystemTimestampSource.INSTANCE : fallbackServices;
    }

    @Override
    public Logger getServices() {
        // Created on first request and kept, so repeated calls return the same logger until
        // setServices replaces it; after setServices(null), a new AndroidLogger is created.
        if (services == null) {
            services = new AndroidLogger();
        }
        return services;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    private void assignTimestampSource(TimestampSource services) {
        fallbackServices = services;
    }

    private void assignServices(Logger services) {
        this.services = services;
    }
}
