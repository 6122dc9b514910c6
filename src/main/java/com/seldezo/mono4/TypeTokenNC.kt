/*
 * Supplies the PurchaseRepository type that ComponentsProviderN resolves via typeToken(superType).
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import repository.PurchaseRepository

class TypeTokenNC : TypeReference<PurchaseRepository>()
