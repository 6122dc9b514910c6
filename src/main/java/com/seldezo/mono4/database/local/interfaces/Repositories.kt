package com.seldezo.mono4.database.local.interfaces

// The repository names the game screens were written against, for the interfaces in package
// repository.
typealias IZendeDexRepository = repository.ChipSkinRepositoryApi
typealias IStatisticsRepository = repository.StatisticsRepository
typealias IPlayerConfigRepository = repository.PlayerConfigRepository
typealias IPlaygroundConfigRepository = repository.PlaygroundConfigRepository
