/*
 * Defines a fixed set of six constants numbered by declaration order: DEF 0, SPARKL 1, SPARKR 2,
 * SPARKHEAD 3, FIREDUST 4 and SMOKE 5. A static counter shared by the constructors hands out these
 * codes during class initialization. swigValue and swigToEnum convert between a constant and its
 * code, and toString yields the name given at construction.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_THREAD_IMG {

    private final int value;
    private final String name;
    private static int nextValue = 0;
    public static final FMGI_THREAD_IMG FMGI_THREAD_IMG_DEF = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_DEF");
    public static final FMGI_THREAD_IMG FMGI_THREAD_IMG_SPARKL = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_SPARKL");
    public static final FMGI_THREAD_IMG FMGI_THREAD_IMG_SPARKR = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_SPARKR");
    public static final FMGI_THREAD_IMG FMGI_THREAD_IMG_SPARKHEAD = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_SPARKHEAD");
    public static final FMGI_THREAD_IMG FMGI_THREAD_IMG_FIREDUST = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_FIREDUST");
    public static final FMGI_THREAD_IMG FMGI_THREAD_IMG_SMOKE = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_SMOKE");

    /**
     * Listed in the same order as the codes, so slot n holds code n and lookups hit the fast path.
     */
    private static FMGI_THREAD_IMG[] values = {
      FMGI_THREAD_IMG_DEF, 
      FMGI_THREAD_IMG_SPARKL, 
      FMGI_THREAD_IMG_SPARKR, 
      FMGI_THREAD_IMG_SPARKHEAD, 
      FMGI_THREAD_IMG_FIREDUST, 
      FMGI_THREAD_IMG_SMOKE, 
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
    public static FMGI_THREAD_IMG swigToEnum(int index) {
        // Example: index 5 is within the six slots and values[5] is SMOKE with code 5, so SMOKE is
        // returned directly.
        if (index < values.length && index >= 0) {
            if (values[index].value == index) {
                return values[index];
            }
        }
        // The scan covers codes that do not sit at their own slot. Code 6 or higher finds nothing
        // here.
        for (int i = 0; i < values.length; ++i) {
            if (values[i].value == index) {
                return values[i];
            }
        }
        // Thrown for any code no constant holds, for example 6 or -1.
        throw new IllegalArgumentException("No enum " + FMGI_THREAD_IMG.class + " with value " + index);
    }

    private FMGI_THREAD_IMG(String name) {
        this.name = name;
        value = nextValue++;
    }

    private FMGI_THREAD_IMG(String name, int value) {
        this.name = name;
        this.value = value;
        nextValue = value + 1;
    }

    /**
     * Copies an existing constant's code instead of drawing a new one. If two constants share a
     * code, swigToEnum returns the one listed earlier in values.
     */
    private FMGI_THREAD_IMG(String name, FMGI_THREAD_IMG item) {
        this.name = name;
        this.value = item.value;
        nextValue = this.value + 1;
    }
    
    }
