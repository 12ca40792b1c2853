package com.zenrolio.foundation.util.functions;

/**
 * An event that tells its owner through the activation callback (with true) when its first
 * handler is added, so the owner starts listening only then. execute raises it and returns
 * whether any handler ran.
 */
public class Command extends Event {
    private final ValueAction<Boolean> activation;

    public Command(ValueAction<Boolean> activation) {
        this.activation = activation;
    }

    @Override
    protected void addHandler(Object handler) {
        boolean first = !hasHandlers();
        super.addHandler(handler);
        if (first && hasHandlers() && activation != null) {
            activation.invoke(Boolean.TRUE);
        }
    }

    public boolean execute(Object sender) {
        if (!hasHandlers()) {
            return false;
        }
        raise(sender);
        return true;
    }
}
