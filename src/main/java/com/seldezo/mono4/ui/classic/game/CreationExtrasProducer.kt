/*
 * Produces creation extras on demand, preferring the optional producer's result and otherwise
 * deriving them from the object k0_2.a resolves for owner.
 */
package com.seldezo.mono4.ui.classic.game

import androidx.fragment.app.k0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory

import jf.g_2

import kotlin.jvm.functions.Function0

import tf.KotlinLambda

class CreationExtrasProducer(
    private val extrasProducer: Function0<m0.a_2?>?,
    private val owner: g_2,
) : KotlinLambda<m0.a_2>(0), Function0<m0.a_2> {
    override fun invoke(): m0.a_2 {
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            val thisCreationExtras = extrasProducer.invoke()
            // A producer that returns null falls through to the owner path, the same as having no
            // producer.
            if (thisCreationExtras != null) {
                return thisCreationExtras
            }
        }

        // Fall back to the owner's default extras, or empty extras when it has none
        val storeOwner = k0_2.a(owner)
        return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: m0.a_2.a_3.b
    }
}
