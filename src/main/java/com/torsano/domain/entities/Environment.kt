package com.torsano.domain.entities

enum class Environment {
    DEV,
    STAGING,
    PRODUCTION,
}
