/*
 * Defines a fixed set of seven constants numbered in declaration order from DEF at 0 through BREAK
 * at 1 and EXTRA1 to EXTRA5 at 2 to 6. Each constant keeps its name for toString and its code for
 * swigValue. swigToEnum maps a code back to a constant by trying the slot at that index and then
 * scanning the whole array.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_STAOBJ_IMG {

    private final int value;
    private final String name;
    private static int nextValue = 0;
    public static final FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_DEF = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_DEF");
    public static final FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_BREAK = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_BREAK");
    public static final FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA1 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA1");
    public static final FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA2 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA2");
    public static final FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA3 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA3");
    public static final FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA4 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA4");
    public static final FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA5 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA5");

    /**
     * This array is filled after the constants above because static initializers run in textual
     * order. Keeping it in code order lets slot n hold the constant with code n.
     */
    private static FMGI_STAOBJ_IMG[] values = {
      FMGI_STAOBJ_IMG_DEF, 
      FMGI_STAOBJ_IMG_BREAK, 
      FMGI_STAOBJ_IMG_EXTRA1, 
      FMGI_STAOBJ_IMG_EXTRA2, 
      FMGI_STAOBJ_IMG_EXTRA3, 
      FMGI_STAOBJ_IMG_EXTRA4, 
      FMGI_STAOBJ_IMG_EXTRA5, 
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
    public static FMGI_STAOBJ_IMG swigToEnum(int index) {
        // Example: index 4 is in range and values[4] is EXTRA3 with code 4, so it is returned
        // without a scan.
        if (index < values.length && index >= 0) {
            if (values[index].value == index) {
                return values[index];
            }
        }
        // Linear scan for codes whose slot does not hold them. This matters only if constants get
        // explicit or aliased codes out of order.
        for (int i = 0; i < values.length; ++i) {
            if (values[i].value == index) {
                return values[i];
            }
        }
        // Codes outside 0 to 6, such as 7, match nothing and raise IllegalArgumentException, whose
        // message names the class and the code.
        throw new IllegalArgumentException("No enum " + FMGI_STAOBJ_IMG.class + " with value " + index);
    }

    private FMGI_STAOBJ_IMG(String name) {
        this.name = name;
        value = nextValue++;
    }

    /**
     * Explicit-code constructor. It pins this constant's code and makes the next automatic code
     * one higher.
     */
    private FMGI_STAOBJ_IMG(String name, int value) {
        this.name = name;
        this.value = value;
        nextValue = value + 1;
    }

    private FMGI_STAOBJ_IMG(String name, FMGI_STAOBJ_IMG item) {
        this.name = name;
        this.value = item.value;
        nextValue = this.value + 1;
    }
    
    }
