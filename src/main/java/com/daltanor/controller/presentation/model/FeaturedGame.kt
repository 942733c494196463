/*
 * Plain mutable data for a featured game; unlike App, the generated equality compares every field.
 */
package com.daltanor.controller.presentation.model

data class FeaturedGame(
  var name: String = "",
  var packageName: String = "",
  var appImageUrl: String = "",
  var rating: Float = 0f,
  var shortDescription: String = "",
  var timeUsage: String = "",
  var timeUsageInMs: Long = 0L
)
