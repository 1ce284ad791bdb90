package com.talnevo.model;

public class DuplicateItemModel {
}
