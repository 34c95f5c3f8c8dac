/*
 * Defines a fixed set holding one constant, IGNITION, which gets code 0 from a static counter that
 * starts at 0. swigToEnum maps code 0 back to it and rejects all others with
 * IllegalArgumentException.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_THREAD_SND {

    private final int value;
    private final String name;
    /**
     * The counter is read and advanced by the name-only constructor, and reset by the other two
     * constructors.
     */
    private static int nextValue = 0;
    public static final FMGI_THREAD_SND FMGI_THREAD_SND_IGNITION = new FMGI_THREAD_SND("FMGI_THREAD_SND_IGNITION");

    private static FMGI_THREAD_SND[] values = {
      FMGI_THREAD_SND_IGNITION, 
    };

    public final int swigValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * @param index the caller's value
     * @return an element in the enum
     * @throws IllegalArgumentException
     */
    public static FMGI_THREAD_SND swigToEnum(int index) {
        // Only index 0 can pass with a single constant in the array.
        if (index < values.length && index >= 0) {
            if (values[index].value == index) {
                return values[index];
            }
        }
        for (int i = 0; i < values.length; ++i) {
            if (values[i].value == index) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("No enum " + FMGI_THREAD_SND.class + " with value " + index);
    }

    private FMGI_THREAD_SND(String name) {
        this.name = name;
        value = nextValue++;
    }

    /**
     * The explicit-code constructor moves the counter to value + 1, keeping later automatic codes
     * above this one.
     */
    private FMGI_THREAD_SND(String name, int value) {
        this.name = name;
        this.value = value;
        nextValue = value + 1;
    }

    private FMGI_THREAD_SND(String name, FMGI_THREAD_SND item) {
        this.name = name;
        this.value = item.value;
        nextValue = this.value + 1;
    }
    
    }
