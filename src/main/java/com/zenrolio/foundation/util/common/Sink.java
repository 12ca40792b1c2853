package com.zenrolio.foundation.util.common;

public interface Sink {
	void write(Object o);
	void write(String s);
}
