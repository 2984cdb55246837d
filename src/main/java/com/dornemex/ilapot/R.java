package com.dornemex.ilapot;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int blue = 2131034146;
        public static int primary = 2131035066;
        public static int purple_500 = 2131035075;
        public static int white = 2131035090;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_add = 2131165340;
        public static int ic_device_placeholder = 2131165350;
        public static int ic_launcher_background = 2131165354;
        public static int ic_launcher_foreground = 2131165355;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnContinue = 2131230832;
        public static int btnMotor = 2131230833;
        public static int btnRegisterDevice = 2131230834;
        public static int btnSendOtp = 2131230835;
        public static int btnSettings = 2131230836;
        public static int btnVerify = 2131230837;
        public static int cardDevice = 2131230842;
        public static int connectedDevicesGrid = 2131230864;
        public static int connectedDevicesTitle = 2131230865;
        public static int deviceCard = 2131230893;
        public static int deviceIcon = 2131230894;
        public static int deviceId = 2131230895;
        public static int deviceName = 2131230896;
        public static int emailInputLayout = 2131230923;
        public static int etDeviceId = 2131230931;
        public static int etDeviceName = 2131230932;
        public static int etEmail = 2131230933;
        public static int etMobile = 2131230934;
        public static int etName = 2131230935;
        public static int etOtp = 2131230936;
        public static int etSecretKey = 2131230937;
        public static int etState = 2131230938;
        public static int etVillage = 2131230939;
        public static int fabAddDevice = 2131230943;
        public static int ivBack = 2131230995;
        public static int ivLogo = 2131230996;
        public static int logo = 2131231010;
        public static int mobileInputLayout = 2131231041;
        public static int nameInputLayout = 2131231076;
        public static int otpInputLayout = 2131231119;
        public static int progressBar = 2131231139;
        public static int progressHealth = 2131231140;
        public static int stateInputLayout = 2131231211;
        public static int switchAuto = 2131231219;
        public static int titleAddDevice = 2131231254;
        public static int tvAppName = 2131231273;
        public static int tvDeviceName = 2131231274;
        public static int tvHealth = 2131231275;
        public static int tvHealthStatus = 2131231276;
        public static int tvLastUpdated1 = 2131231277;
        public static int tvMobileNumber = 2131231278;
        public static int tvOnline = 2131231279;
        public static int tvResendOtp = 2131231280;
        public static int tvSubtitle = 2131231281;
        public static int tvTerms = 2131231282;
        public static int tvTitle = 2131231283;
        public static int tvWelcome = 2131231284;
        public static int villageInputLayout = 2131231300;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_add_device = 2131427356;
        public static int activity_dashboard = 2131427357;
        public static int activity_login = 2131427358;
        public static int activity_main = 2131427359;
        public static int activity_manual_entry = 2131427360;
        public static int activity_otp = 2131427361;
        public static int activity_profile = 2131427362;
        public static int activity_splash = 2131427363;
        public static int device_item = 2131427382;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755038;
        public static int firebase_database_url = 2131755089;
        public static int gcm_defaultSenderId = 2131755090;
        public static int google_api_key = 2131755091;
        public static int google_app_id = 2131755092;
        public static int google_crash_reporting_api_key = 2131755093;
        public static int google_storage_bucket = 2131755094;
        public static int project_id = 2131755223;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_IlaPot = 2131820632;
        public static int Theme_IlaPot = 2131821231;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
