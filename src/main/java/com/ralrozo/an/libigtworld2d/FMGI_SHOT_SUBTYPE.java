/*
 * Defines a fixed set of three constants whose integer codes follow declaration order: SINGLE is
 * 0, MULTI is 1 and INSTANT is 2. Each constant keeps the name it was built with for toString.
 * swigToEnum turns a code back into its constant by checking the matching array slot first and
 * then scanning.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOT_SUBTYPE {

    private final int value;
    private final String name;
    private static int nextValue = 0;
    public static final FMGI_SHOT_SUBTYPE FMGI_SHOT_SUBTYPE_SINGLE = new FMGI_SHOT_SUBTYPE("FMGI_SHOT_SUBTYPE_SINGLE");
    public static final FMGI_SHOT_SUBTYPE FMGI_SHOT_SUBTYPE_MULTI = new FMGI_SHOT_SUBTYPE("FMGI_SHOT_SUBTYPE_MULTI");
    public static final FMGI_SHOT_SUBTYPE FMGI_SHOT_SUBTYPE_INSTANT = new FMGI_SHOT_SUBTYPE("FMGI_SHOT_SUBTYPE_INSTANT");

    /**
     * The order here matches the code order, so each constant sits at the slot equal to its code,
     * and swigToEnum's direct lookup succeeds without a scan.
     */
    private static FMGI_SHOT_SUBTYPE[] values = {
      FMGI_SHOT_SUBTYPE_SINGLE, 
      FMGI_SHOT_SUBTYPE_MULTI, 
      FMGI_SHOT_SUBTYPE_INSTANT, 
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
    public static FMGI_SHOT_SUBTYPE swigToEnum(int index) {
        if (index < values.length && index >= 0) {
            if (values[index].value == index) {
                return values[index];
            }
        }
        // Fallback scan for codes that do not match their slot. Out-of-range codes such as 3 or -1
        // also come here, find nothing and reach the exception.
        for (int i = 0; i < values.length; ++i) {
            if (values[i].value == index) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("No enum " + FMGI_SHOT_SUBTYPE.class + " with value " + index);
    }

    private FMGI_SHOT_SUBTYPE(String name) {
        this.name = name;
        value = nextValue++;
    }

    /**
     * Gives a constant an explicit code and moves the counter past it, so a later name-only
     * constant built after one with code 10 would get 11.
     */
    private FMGI_SHOT_SUBTYPE(String name, int value) {
        this.name = name;
        this.value = value;
        nextValue = value + 1;
    }

    private FMGI_SHOT_SUBTYPE(String name, FMGI_SHOT_SUBTYPE item) {
        this.name = name;
        this.value = item.value;
        nextValue = this.value + 1;
    }
    
    }
