/*
 * Reports whether a list of UUIDs contains any entry of the fixed serviceUuids table. A null or
 * empty list returns false before any parsing.
 */
package com.rd.rdmtk;

import java.util.List;
import java.util.UUID;

/**
 * 服务UUID匹配器
 * 主要用于：
 * 1. 检查设备是否支持目标服务
 */
public class ServiceUuidMatcher {


    // 服务列表
    private static String[] serviceUuids = {
            "00000d02-0000-1000-8000-00805f9b34fb"  // 目标服务
    };

    /**
     * 检查UUID列表是否包含目标服务
     *
     * @param uuidList UUID列表
     * @return 是否包含目标服务
     */
    public static boolean containsService(List<UUID> uuidList) {
        if (uuidList == null) {
            return false;
        }

        // 检查列表是否为空
        if (uuidList.isEmpty()) {
            return false;
        }

        // 遍历所有服务UUID
        for (int i = 0; i < serviceUuids.length; i++) {
            // 检查包含
            if (uuidList.contains(UUID.fromString(serviceUuids[i]))) {
                // Each table entry is parsed with UUID.fromString on every call. UUID.equals
                // compares the 128-bit value, so the letter case in the table does not matter.
                return true;
            }
        }

        return false;
    }
}
