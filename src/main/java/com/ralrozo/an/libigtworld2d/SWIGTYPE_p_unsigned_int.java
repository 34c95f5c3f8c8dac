/*
 * Opaque wrapper for a native unsigned int pointer kept as a long; the static helpers read that
 * address, and return 0 instead of throwing when given null.
 */
package com.ralrozo.an.libigtworld2d;

public class SWIGTYPE_p_unsigned_int {
    private transient long swigCPtr;

    protected SWIGTYPE_p_unsigned_int(long cPtr, boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_unsigned_int() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr( SWIGTYPE_p_unsigned_int obj) {
        return obj == null?0L:obj.swigCPtr;
    }

    protected static long swigRelease( SWIGTYPE_p_unsigned_int obj) {
        return obj == null?0L:obj.swigCPtr;
    }
}
