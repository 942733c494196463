package com.daltanor.common.domain

/**
 * A data entity that implements a specific data type
 * for the purpose of protocol read and/or write.
 *
 * @see [ByteArrayData]
 * */
abstract class Data
