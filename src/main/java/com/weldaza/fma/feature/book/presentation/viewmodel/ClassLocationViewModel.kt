package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.entity.LocationEntity

class ClassLocationViewModel : ViewModel() {
    private val entityData = MutableLiveData<LocationEntity>()

    /**
     * Updates only after an entity has been posted; before that it holds no value.
     */
    val name: LiveData<String> = entityData.map(
        ClassLocationNameMapper.NAME_MAPPER
    )

    /**
     * Posts the location to be observed.
     *
     * @param entity The [LocationEntity] whose name is exposed through [name].
     */
    fun postEntity(entity: LocationEntity) = entityData.postValue(entity)
}
