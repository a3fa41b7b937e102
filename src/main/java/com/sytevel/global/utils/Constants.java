/*
 * Declares an empty class; it holds no fields, constants or methods.
 */
package com.sytevel.global.utils;

public class Constants {}
