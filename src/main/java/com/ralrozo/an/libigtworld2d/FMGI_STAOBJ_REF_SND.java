/*
 * Defines a fixed set holding one constant, HIT, assigned code 0 by a static counter. swigToEnum
 * accepts only 0 and throws IllegalArgumentException for any other code. toString returns the
 * constant's name.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_STAOBJ_REF_SND {

    private final int value;
    private final String name;
    private static int nextValue = 0;
    public static final FMGI_STAOBJ_REF_SND FMGI_STAOBJ_REF_SND_HIT = new FMGI_STAOBJ_REF_SND("FMGI_STAOBJ_REF_SND_HIT");

    private static FMGI_STAOBJ_REF_SND[] values = {
      FMGI_STAOBJ_REF_SND_HIT, 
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
    public static FMGI_STAOBJ_REF_SND swigToEnum(int index) {
        // Index 0 passes this check and returns HIT directly. Every other index is either out of
        // range or fails in the scan.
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
        throw new IllegalArgumentException("No enum " + FMGI_STAOBJ_REF_SND.class + " with value " + index);
    }

    private FMGI_STAOBJ_REF_SND(String name) {
        this.name = name;
        value = nextValue++;
    }

    private FMGI_STAOBJ_REF_SND(String name, int value) {
        this.name = name;
        this.value = value;
        nextValue = value + 1;
    }

    /**
     * Alias constructor: it takes another constant's code and sets the counter just past it, so
     * two names can map to one code.
     */
    private FMGI_STAOBJ_REF_SND(String name, FMGI_STAOBJ_REF_SND item) {
        this.name = name;
        this.value = item.value;
        nextValue = this.value + 1;
    }
    
    }
