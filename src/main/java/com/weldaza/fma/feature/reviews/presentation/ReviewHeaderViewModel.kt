/*
 * Stores one rating and derives each header field from it with LiveData map, so all fields refresh
 * together when setRating stores a new value.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.entity.RatingEntity
import com.weldaza.fma.feature.profile.presentation.mapper.RaterMapper
import com.weldaza.fma.feature.profile.presentation.mapper.toDisplayName

class ReviewHeaderViewModel : ViewModel() {

    private val rating = MutableLiveData<RatingEntity>()
    val ratingStars = rating.map { it.rating }
    val raterName = rating.map { RaterMapper.toRaterName(it.connectUserInfo) }
    val visitName = rating.map { it.visitName }
    // An empty staff name is published as null
    val staffName = rating.map { it.staffInfo.toDisplayName().takeIf { staff -> staff.isNotEmpty() } }
    val raterInitials = rating.map { RaterMapper.toRaterInitials(it.connectUserInfo) }
    val raterImageUrl = rating.map { it.connectUserInfo.imageUrl }

    fun setRating(rating: RatingEntity) {
        // postValue lets any thread call this. Observers get the value later on the main thread,
        // and if several posts come quickly only the last arrives.
        this.rating.postValue(rating)
    }
}
