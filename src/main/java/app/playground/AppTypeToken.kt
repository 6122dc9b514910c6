package app.playground

import ah.o_2
import com.seldezo.mono4.Mono4Application

/**
 * Captures the generic type [Mono4Application.SoundManagerParams] for type-based lookup.
 */
class AppTypeToken : o_2<Mono4Application.SoundManagerParams>()
