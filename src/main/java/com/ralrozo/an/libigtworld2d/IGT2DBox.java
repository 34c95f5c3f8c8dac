package com.ralrozo.an.libigtworld2d;

public class IGT2DBox {

    /**
     * Zero means no native object; delete resets it to 0 so later release calls do nothing.
     */
    private transient long nativePtr;
    /**
     * Only a wrapper that owns its memory frees the native object; views returned by getters are
     * built with false.
     */
    protected transient boolean ownsMemory;

    protected IGT2DBox(long cPtr, boolean cMemoryOwn) {
        ownsMemory = cMemoryOwn;
        nativePtr = cPtr;
    }

    protected static long getCPtr(IGT2DBox obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized and idempotent: the flag is cleared before the native free so the object is
     * released at most once, even if both delete and finalize run.
     */
    public synchronized void delete() {
        if (nativePtr != 0) {
            if (ownsMemory) {
                ownsMemory = false;
                libigtworld2dJNI.delete_IGT2DBox(nativePtr);
            }
            nativePtr = 0;
        }
    }

    /**
     * Set the boxSize property
     *
     * @param newVal The new value for the boxSize property
     */
    public void setBoxSize(IGT2DSize newVal) {
        libigtworld2dJNI.IGT2DBox_boxSize_set(this.nativePtr, this, IGT2DSize.getCPtr(newVal), newVal);
    }

    /**
     * Get the value of the boxSize property
     *
     * @return The current value of the boxSize property
     */
    public IGT2DSize getBoxSize() {
        // The returned wrapper does not own the memory, so it stays valid only while this box's
        // native object exists.
        long cPtr = libigtworld2dJNI.IGT2DBox_boxSize_get(this.nativePtr, this);
        return (cPtr == 0) ? null : new IGT2DSize(cPtr, false);
    }
    
    public IGT2DBox() {
        this(libigtworld2dJNI.new_IGT2DBox(), true);
    }
}
