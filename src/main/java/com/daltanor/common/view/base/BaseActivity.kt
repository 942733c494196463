package com.daltanor.common.view.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the subclass's layout as the content view in onCreate, so views can be used right after
 * super.onCreate. Injection is done by the subclasses (view.common.BaseActivity).
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
    }
}
