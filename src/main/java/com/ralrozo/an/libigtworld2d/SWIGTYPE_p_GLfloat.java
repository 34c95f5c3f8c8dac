/*
 * Wraps a native GLfloat pointer as an opaque long address for SWIG bindings; getCPtr and
 * swigRelease both return that address, and give 0 for a null wrapper.
 */
package com.ralrozo.an.libigtworld2d;

public class SWIGTYPE_p_GLfloat {
    private transient long swigCPtr;

    protected SWIGTYPE_p_GLfloat(long cPtr, boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_GLfloat() {
        this.swigCPtr = 0L;
    }

    protected static long getCPtr( SWIGTYPE_p_GLfloat obj) {
        return obj == null?0L:obj.swigCPtr;
    }

    protected static long swigRelease( SWIGTYPE_p_GLfloat obj) {
        return obj == null?0L:obj.swigCPtr;
    }
}
