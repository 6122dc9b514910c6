package com.seldezo.mono4.algorithm.ai.models
