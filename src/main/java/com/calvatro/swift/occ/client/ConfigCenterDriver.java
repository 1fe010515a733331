package com.calvatro.swift.occ.client;

import com.calvatro.swift.occ.client.model.dto.OccConfigCriteriaClientDTO;
import com.calvatro.swift.occ.client.model.dto.OccConfigRecordClientDTO;
import com.calvatro.swift.occ.client.model.dto.OccPublishVersionDTO;
import com.calvatro.swift.occ.client.model.dto.OccPublishVersionResultDTO;

import java.util.Properties;

/**
 * 配置中心驱动
 *
 */
public interface ConfigCenterDriver {

    /**
     * 拉取配置文件信息
     *
     * @param envProperties  当前环境的配置信息. 配置信息中包含的Key为: namespace, env, appKey 等
     * @param publishVersionDTO 拉取配置的参数
     * @param secretKey 密钥
     * @return 配置文件的具体信息
     */
    OccPublishVersionResultDTO getVersion(Properties envProperties, OccPublishVersionDTO publishVersionDTO, String secretKey);

    /**
     * 拉取配置内容
     *
     * @param envProperties  当前环境的配置信息. 配置信息中包含的Key为: namespace, env, appKey 等
     * @param dto 拉去配置文件的参数
     * @param secretKey 密钥
     * @return 配置文件的具体信息
     */
    OccConfigRecordClientDTO getConfig(Properties envProperties, OccConfigCriteriaClientDTO dto, String secretKey);
}
