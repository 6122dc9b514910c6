/*
 * Captures ConfigType, as TypeTokenW0 also does, exposed through superType at runtime.
 */
package com.seldezo.mono4

import com.seldezo.mono4.ui.base.enums.ConfigType
import org.kodein.type.TypeReference

class TypeTokenY0 : TypeReference<ConfigType>()
