package com.firebase.jobdispatcher;

/** Stand-in for Firebase JobDispatcher's Driver (type only: the stand-in dispatcher runs nothing). */
public interface Driver {
}
