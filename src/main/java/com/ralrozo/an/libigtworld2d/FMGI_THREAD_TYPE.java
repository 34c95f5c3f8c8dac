/*
 * Defines a fixed set holding a single constant, NORMAL, with code 0. Its code, name and reverse
 * lookup work as in the other constant sets. swigToEnum returns NORMAL for 0 and throws
 * IllegalArgumentException for anything else.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_THREAD_TYPE {

    private final int value;
    private final String name;
    private static int nextValue = 0;
    public static final FMGI_THREAD_TYPE FMGI_THREAD_TYPE_NORMAL = new FMGI_THREAD_TYPE("FMGI_THREAD_TYPE_NORMAL");

    private static FMGI_THREAD_TYPE[] values = {
      FMGI_THREAD_TYPE_NORMAL, 
    };

    /**
     * Returns the code fixed at construction, which is 0 for NORMAL.
     */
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
    public static FMGI_THREAD_TYPE swigToEnum(int index) {
        // With one constant, only index 0 takes this direct path.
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
        throw new IllegalArgumentException("No enum " + FMGI_THREAD_TYPE.class + " with value " + index);
    }

    private FMGI_THREAD_TYPE(String name) {
        this.name = name;
        value = nextValue++;
    }

    private FMGI_THREAD_TYPE(String name, int value) {
        this.name = name;
        this.value = value;
        nextValue = value + 1;
    }

    /**
     * Alias constructor: it reuses the given constant's code and sets the counter one past it.
     */
    private FMGI_THREAD_TYPE(String name, FMGI_THREAD_TYPE item) {
        this.name = name;
        this.value = item.value;
        nextValue = this.value + 1;
    }
    
    }
