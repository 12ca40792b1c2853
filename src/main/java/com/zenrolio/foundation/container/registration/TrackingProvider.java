/*
 * Extends the multiton factory so it remembers the objects it hands out and can flush them
 * together. The constructor throws RegistrationException for any implementation type that is not
 * Flushable. create records each value returned by the base create under a lock, and reset flushes
 * and forgets them all before running the base reset.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.common.Flushable;
import java.util.LinkedList;
import java.util.List;

public class TrackingProvider extends MultitonObjectFactory {

	private final Object lock;
	private final List items;

	public TrackingProvider(Class interfaceType, Class type,
			FactoryCreator fc) {
		super(interfaceType, type, fc);
		// Checking the type here guarantees that the cast in create and the flush calls in reset
		// cannot fail.
		if (!Flushable.class.isAssignableFrom(getImplementationType())) {
			throw new RegistrationException(StringHelper.safeFormat(
					"Invalid type for Tracking.  "
							+ "Type '%s' must be IDisposable.",
					getImplementationType().getName()));
		}

		items = new LinkedList();
		lock = new Object();
	}

	@Override
	public Object create(ContainerResolver context) {
		Object value = super.create(context);
		synchronized (lock) {
			items.add((Flushable) value);
			return value;
		}
	}

	@Override
	protected void reset() {
		synchronized (lock) {
			for (Flushable value : (List<Flushable>) items) {
				value.flush();
			}
			items.clear();
		}
		// The base reset runs only after the tracked values are flushed and the list is cleared,
		// outside the lock.
		super.reset();
	}
}
