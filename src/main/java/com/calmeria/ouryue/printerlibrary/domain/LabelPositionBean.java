package com.calmeria.ouryue.printerlibrary.domain;

import java.io.Serializable;

/**
 * 标签内容位置（标签设置中保留的字段）
 */
public class LabelPositionBean implements Serializable {
}
