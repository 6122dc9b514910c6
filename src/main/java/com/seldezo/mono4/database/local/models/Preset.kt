/*
 * Holds a numbered preset as a raw JSON string; as a plain class, equality compares references.
 */
package com.seldezo.mono4.database.local.models

class Preset(
    var id: Int,
    var number: Int,
    var presetJson: String
)
