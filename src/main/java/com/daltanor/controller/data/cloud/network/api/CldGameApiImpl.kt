/*
 * Implements CldGameApi by delegating every call to a Retrofit-created proxy.
 */
package com.daltanor.controller.data.cloud.network.api

import retrofit2.Retrofit

class CldGameApiImpl(retrofit: Retrofit) : CldGameApi by retrofit.create(CldGameApi::class.java)
