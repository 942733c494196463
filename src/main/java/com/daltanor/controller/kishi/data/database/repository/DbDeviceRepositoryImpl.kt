/*
 * Implements the device repository on an ObjectBox box of DbDeviceEntity, converting through
 * DbDeviceMapper on each read and write. Changes to the active device rewrite isActive on every
 * stored record with one put per record. The suspend functions call the box directly without
 * switching context.
 */
package com.daltanor.controller.kishi.data.database.repository

import com.daltanor.controller.kishi.data.database.entity.DbDeviceEntity
import com.daltanor.controller.kishi.data.database.entity.DbDeviceEntity_
import com.daltanor.controller.kishi.data.database.mapper.DbDeviceMapper
import com.daltanor.controller.kishi.presentation.model.Device
import com.daltanor.controller.kishi.presentation.model.DeviceType
import io.objectbox.Box
import io.objectbox.BoxStore
import javax.inject.Inject
import timber.log.Timber

class DbDeviceRepositoryImpl @Inject constructor(
    private val dbDeviceMapper: DbDeviceMapper,
    boxStore: BoxStore
) : DbDeviceRepository {
    /**
     * Opened once from the injected store and used by every query below.
     */
    private val boxEntities: Box<DbDeviceEntity> = boxStore.boxFor(DbDeviceEntity::class.java)

    override suspend fun getFirst(): Device? = dbDeviceMapper.toDevice(getFirstEntity())
    /**
     * Null when no record is active or when the active record's name matches no known type.
     */
    override suspend fun getActiveType(): DeviceType? = getActive()?.type
    override suspend fun getActive(): Device? = dbDeviceMapper.toDevice(getActiveEntity())
    override suspend fun getByUsbIds(vendorId: Int, productId: Int): Device? = dbDeviceMapper.toDevice(getEntityByUsbIds(vendorId, productId))

    /**
     * Flags true every record whose address equals device.address and false on the rest, saving
     * each one. Returns false only when the box is empty. The given device is never inserted, so
     * an unmatched address leaves all records inactive and still returns true.
     */
    override suspend fun setActive(device: Device): Boolean {
        val list = getAllEntities()

        list.apply {
            if (this.isNotEmpty()) {
                this.forEach {
                    it.isActive = (it.address == device.address)
                    saveEntity(it)
                }

                return true
            }
        }

        return false
    }

    /**
     * Looks up a stored record by USB vendor and product id. If one is found, records are flagged
     * by that record's address and the result is mapped from it. If none is found, every record is
     * cleared, and the given device is marked active, saved and returned.
     */
    override suspend fun getAndSetActive(device: Device): Device {
        val list = getAllEntities()
        // Only vendor and product id are compared; usbProductIdBootMode is not.
        val dbDeviceEntity = getEntityByUsbIds(device.usbVendorId, device.usbProductId)
        var dbDevice: Device? = device

        dbDeviceEntity?.apply {
            list.forEach {
                it.isActive = (it.address == this.address)
                saveEntity(it)
            }

            dbDevice = dbDeviceMapper.toDevice(this)!!
        } ?: kotlin.run {
            list.forEach {
                it.isActive = false
                saveEntity(it)
            }

            device.isActive = true
            // ObjectBox put inserts when the id is 0 and otherwise writes over the record with
            // that id.
            saveEntity(dbDeviceMapper.toEntity(device))
        }

        Timber.i("[getAndSetActive] DB >> device saved: $dbDevice")
        return dbDevice!!
    }

    override suspend fun getAll(): List<Device> = dbDeviceMapper.toDevices(getAllEntities())

    /**
     * saveEntity returns 0 when put throws, so false means the write failed.
     */
    override suspend fun save(device: Device): Boolean = (saveEntity(dbDeviceMapper.toEntity(device)) > 0L)

    override suspend fun deleteAll() {
        deleteAllEntities()
    }

    private fun countEntities(): Long = boxEntities.query().build().count()

    private fun getFirstEntity(): DbDeviceEntity? = boxEntities.query().build().findFirst()

    private fun getActiveEntity(): DbDeviceEntity? {
        getEntities()
        // findFirst returns a single match even if several records are flagged active.
        return boxEntities.query().equal(DbDeviceEntity_.isActive, true).build().findFirst()
    }

    private fun getEntityByUsbIds(vendorId: Int, productId: Int): DbDeviceEntity? {
        return boxEntities.query()
            .equal(DbDeviceEntity_.usbVendorId, vendorId.toLong())
            .and()
            .equal(DbDeviceEntity_.usbProductId, productId.toLong())
            .build().findFirst()
    }

    private fun getAllEntities(): List<DbDeviceEntity> = boxEntities.query().build().find()

    /**
     * Returns the id that put reports, or 0 when put throws; the exception is printed, not
     * rethrown.
     */
    private fun saveEntity(entity: DbDeviceEntity): Long {
        var result: Long = 0L

        try {
            result = boxEntities.put(entity)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    private fun deleteAllEntities() {
        boxEntities.removeAll()
    }

    // Logs the stored entities, or the given one, for debugging
    private fun getEntities(entity: DbDeviceEntity? = null) {
        // With no argument, logs the count and then each record numbered from 1; otherwise fetches
        // by entity.id.
        if (entity == null) {
            val resp = boxEntities.query().build().find()

            Timber.i("[getEntities] DB >> count: ${resp.size}")

            resp.forEachIndexed { index, dbDevice ->
                Timber.i("[getEntities] DB >> Device ${index + 1}: $dbDevice")
            }
        } else {
            boxEntities.get(entity.id)?.run {
                Timber.i("[getEntities] DB >> Device: $this")
            } ?: kotlin.run {
                Timber.i("[getEntities] DB >> No record!")
            }
        }
    }
}
