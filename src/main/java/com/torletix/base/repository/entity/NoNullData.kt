/*
 * Abstract base that holds no state and requires each subclass to implement eliminateNullParam.
 */
package com.torletix.base.repository.entity

/**
 * 用于避免字段中包含null值
 */
abstract class NoNullData {
    abstract fun eliminateNullParam()
}
