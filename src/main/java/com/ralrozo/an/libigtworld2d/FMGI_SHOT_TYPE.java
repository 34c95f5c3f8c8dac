/*
 * Defines a fixed set of three constants numbered in declaration order: NORMAL is 0, STARTER is 1
 * and WEIGHT is 2. Each code is assigned once, when the class initializes, by the name-only
 * constructor. swigValue and swigToEnum convert between a constant and its integer code.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOT_TYPE {

    private final int value;
    private final String name;
    private static int nextValue = 0;
    public static final FMGI_SHOT_TYPE FMGI_SHOT_TYPE_NORMAL = new FMGI_SHOT_TYPE("FMGI_SHOT_TYPE_NORMAL");
    public static final FMGI_SHOT_TYPE FMGI_SHOT_TYPE_STARTER = new FMGI_SHOT_TYPE("FMGI_SHOT_TYPE_STARTER");
    public static final FMGI_SHOT_TYPE FMGI_SHOT_TYPE_WEIGHT = new FMGI_SHOT_TYPE("FMGI_SHOT_TYPE_WEIGHT");

    private static FMGI_SHOT_TYPE[] values = {
      FMGI_SHOT_TYPE_NORMAL, 
      FMGI_SHOT_TYPE_STARTER, 
      FMGI_SHOT_TYPE_WEIGHT, 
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
    public static FMGI_SHOT_TYPE swigToEnum(int index) {
        // Both bounds are checked before the array is read, so a negative or too-large index skips
        // to the scan instead of throwing ArrayIndexOutOfBoundsException.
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
        // Any code that no constant carries ends here, for example 3.
        throw new IllegalArgumentException("No enum " + FMGI_SHOT_TYPE.class + " with value " + index);
    }

    private FMGI_SHOT_TYPE(String name) {
        this.name = name;
        value = nextValue++;
    }

    private FMGI_SHOT_TYPE(String name, int value) {
        this.name = name;
        this.value = value;
        nextValue = value + 1;
    }

    /**
     * Makes an alias that copies another constant's code. Both then share one code, and the scan
     * in swigToEnum returns whichever of them comes first in the array.
     */
    private FMGI_SHOT_TYPE(String name, FMGI_SHOT_TYPE item) {
        this.name = name;
        this.value = item.value;
        nextValue = this.value + 1;
    }
    
    }
