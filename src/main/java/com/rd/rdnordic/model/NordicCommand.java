package com.rd.rdnordic.model;

public enum NordicCommand {
    FirmwareComplete,//固件更新完成
    WatchInfo,//手环信息
    WatchSetting,//手环设置
    WatchSettingPush,//手环设置修改通知
    Battery,//电池信息
    FindPhone,//寻找手机
    Music,//控制音乐
    Camera,//相机
    WatchDial,//手环表盘
    Unit,//单位设置
    AlarmClock,//闹钟
    Headset,//耳机
    Step,//计步
    StepPart,
    Sleep,//睡眠
    SportPart,
    HeartRate,//心率
    HeartRatePart,
    BP,//血压
    BpPart,
    BO,//血氧
    BoPart,
    Temp,//体温
    TempPart,
    Breathe,//呼吸率
    BreathePart,
    BreatheInfo,
    Ecg,//心电
    EcgPart,
    EcgSet,//心电设置
    EcgSetInfo,
    AddressBookPush,//通讯录推送
    AddressBookGet,//通讯录读取
    BlePhoneCall,//蓝牙电话
    QrCodeAppList,//二维码应用列表
    PushFileStart,
    Sync,//同步
    NordicBean,

}
