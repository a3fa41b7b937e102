package com.sytevel.global;

public final class BuildConfig {}
