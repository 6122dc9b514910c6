/*
 * Captures the ConfigType type so superType can report it at runtime.
 */
package com.seldezo.mono4

import com.seldezo.mono4.ui.base.enums.ConfigType
import org.kodein.type.TypeReference

class TypeTokenW0 : TypeReference<ConfigType>()
