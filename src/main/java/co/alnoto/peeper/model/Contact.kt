/*
 * Phone contact with a name and number; the two-argument constructor takes the name first and
 * leaves id null.
 */
package co.alnoto.peeper.model

class Contact {
    var phoneNumber: String
    var id: Int?
    var name: String

    constructor(id:Int, phoneNumber:String, name: String){
        this.id = id
        this.phoneNumber = phoneNumber
        this.name= name
    }

    constructor(name: String, phoneNumber:String){
        this.id = null
        this.phoneNumber = phoneNumber
        this.name= name
    }

}
