/*
 * Supplies a ViewModelProvider.Factory on demand, taking the default factory of the object k0_2.a
 * resolves for owner when it offers one, else the fragment's own default factory.
 */
package com.seldezo.mono4.ui.classic.game

import androidx.fragment.app.Fragment
import androidx.fragment.app.k0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

import jf.g_2

import kotlin.jvm.functions.Function0

import tf.KotlinLambda

class DefaultFactoryProducer(
    private val fragment: Fragment,
    private val owner: g_2,
) : KotlinLambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolved anew on each invoke rather than captured at construction.
        val storeOwner = k0_2.a(owner)
        val factory =
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory

        return factory
    }
}
