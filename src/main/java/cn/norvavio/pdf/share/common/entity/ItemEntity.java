package cn.norvavio.pdf.share.common.entity;

/**
 * Marks an entity shown as one item of a list.
 */
public interface ItemEntity {
}
