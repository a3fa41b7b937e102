package com.yf.verify.base;

/**
 * 用于支持指纹模式和密码验证的标识接口。
 */
public interface BaseCharacter {
}
