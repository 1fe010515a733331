package com.calvatro.swift.occ.client.constant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OccClientConstantTest {

    @Test
    void clientVersionFromUnpackedClassesIsThePlaceholder() {
        // 测试从 target/classes 加载, 没有 jar 的 manifest
        assertEquals("project version", OccClientConstant.CLIENT_VERSION);
    }
}
