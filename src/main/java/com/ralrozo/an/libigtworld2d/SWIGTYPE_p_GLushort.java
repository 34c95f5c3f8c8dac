/*
 * Holds a native GLushort pointer as a raw long so SWIG bindings can pass it back to native code;
 * a null wrapper maps to address 0.
 */
package com.ralrozo.an.libigtworld2d;

public class SWIGTYPE_p_GLushort {
    private transient long swigCPtr;

    protected SWIGTYPE_p_GLushort(long cPtr, boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_GLushort() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr( SWIGTYPE_p_GLushort obj) {
        return obj == null?0L:obj.swigCPtr;
    }

    protected static long swigRelease( SWIGTYPE_p_GLushort obj) {
        return obj == null?0L:obj.swigCPtr;
    }
}
