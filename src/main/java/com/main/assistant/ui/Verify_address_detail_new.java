package com.main.assistant.ui;

/**
 * (社区)修改验证地址: the address form of Verify_Address_Add_new, filled from extra "address".
 */
public class Verify_address_detail_new extends Verify_Address_Add_new {
}
