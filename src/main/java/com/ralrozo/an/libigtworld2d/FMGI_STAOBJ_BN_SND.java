/*
 * Defines a fixed set of two constants, BLAST with code 0 and SHOT with code 1, numbered in
 * declaration order by a shared static counter. swigToEnum looks a code up by array slot first and
 * falls back to a scan. It throws if no constant matches.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_STAOBJ_BN_SND {

    private final int value;
    private final String name;
    /**
     * The counter starts at 0 and each name-only construction advances it by one.
     */
    private static int nextValue = 0;
    public static final FMGI_STAOBJ_BN_SND FMGI_STAOBJ_BN_SND_BLAST = new FMGI_STAOBJ_BN_SND("FMGI_STAOBJ_BN_SND_BLAST");
    public static final FMGI_STAOBJ_BN_SND FMGI_STAOBJ_BN_SND_SHOT = new FMGI_STAOBJ_BN_SND("FMGI_STAOBJ_BN_SND_SHOT");

    private static FMGI_STAOBJ_BN_SND[] values = {
      FMGI_STAOBJ_BN_SND_BLAST, 
      FMGI_STAOBJ_BN_SND_SHOT, 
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
    public static FMGI_STAOBJ_BN_SND swigToEnum(int index) {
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
        throw new IllegalArgumentException("No enum " + FMGI_STAOBJ_BN_SND.class + " with value " + index);
    }

    private FMGI_STAOBJ_BN_SND(String name) {
        this.name = name;
        // The post-increment hands out the current counter value before bumping it, so the first
        // constant gets 0, not 1.
        value = nextValue++;
    }

    private FMGI_STAOBJ_BN_SND(String name, int value) {
        this.name = name;
        this.value = value;
        // The counter resumes from value + 1 so that later automatic codes do not collide with
        // this explicit one.
        nextValue = value + 1;
    }

    private FMGI_STAOBJ_BN_SND(String name, FMGI_STAOBJ_BN_SND item) {
        this.name = name;
        this.value = item.value;
        nextValue = this.value + 1;
    }
    
    }
