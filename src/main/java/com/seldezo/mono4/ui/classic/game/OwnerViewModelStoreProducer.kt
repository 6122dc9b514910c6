/*
 * Returns the ViewModelStore of whatever k0_2.a resolves for owner, looked up again on every
 * invoke rather than captured once.
 */
package com.seldezo.mono4.ui.classic.game

import androidx.fragment.app.k0_2
import androidx.lifecycle.ViewModelStore

import jf.g_2

import kotlin.jvm.functions.Function0

import tf.KotlinLambda

class OwnerViewModelStoreProducer(
    private val owner: g_2,
) : KotlinLambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = k0_2.a(owner).viewModelStore
}
