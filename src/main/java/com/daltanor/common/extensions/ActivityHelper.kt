package com.daltanor.common.extensions

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Shows the fragment in the given container, in place of the one it held.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment, @IdRes containerId: Int) {
  supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}
