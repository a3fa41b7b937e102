/*
 * Stand-in for XPage's CoreAnim (com.xuexiang.xpage.enums): the page switch animations in use.
 */
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none,
    slide
}
