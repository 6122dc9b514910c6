/*
 * Its superType reports BillingService, letting typeToken build a Kodein token for it.
 */
package com.seldezo.mono4

import billing.BillingService
import org.kodein.type.TypeReference

class TypeTokenN1 : TypeReference<BillingService>()
