/*
 * Defines a fixed set of two constants, each pairing its own name with an integer code from a
 * static counter in declaration order, so IGNITION is 0 and BLAST is 1. swigValue returns a
 * constant's code, swigToEnum maps a code back to its constant, and toString returns the name.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOTS_SND {

    private final int value;
    private final String name;
    /**
     * Shared counter used by the name-only constructor. It is declared before the constants
     * because static initializers run in textual order.
     */
    private static int nextValue = 0;
    public static final FMGI_SHOTS_SND FMGI_SHOTS_SND_IGNITION = new FMGI_SHOTS_SND("FMGI_SHOTS_SND_IGNITION");
    public static final FMGI_SHOTS_SND FMGI_SHOTS_SND_BLAST = new FMGI_SHOTS_SND("FMGI_SHOTS_SND_BLAST");

    private static FMGI_SHOTS_SND[] values = {
      FMGI_SHOTS_SND_IGNITION, 
      FMGI_SHOTS_SND_BLAST, 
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
    public static FMGI_SHOTS_SND swigToEnum(int index) {
        // Fast path: if the array slot at index holds the constant with that same code, return it
        // directly; for example, index 1 yields BLAST.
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
        // Reached when no constant has the code, such as 2 or -1.
        throw new IllegalArgumentException("No enum " + FMGI_SHOTS_SND.class + " with value " + index);
    }

    private FMGI_SHOTS_SND(String name) {
        this.name = name;
        value = nextValue++;
    }

    private FMGI_SHOTS_SND(String name, int value) {
        this.name = name;
        this.value = value;
        nextValue = value + 1;
    }

    private FMGI_SHOTS_SND(String name, FMGI_SHOTS_SND item) {
        this.name = name;
        this.value = item.value;
        nextValue = this.value + 1;
    }
    
    }
