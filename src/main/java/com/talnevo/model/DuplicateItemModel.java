package com.talnevo.model;

/**
 * Holds nothing; PartyVisiteFillDetailActvity declares a list of it that nothing fills.
 */
public class DuplicateItemModel {
}
